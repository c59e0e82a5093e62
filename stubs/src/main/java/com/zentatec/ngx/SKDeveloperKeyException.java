package com.zentatec.ngx;

/** Stand-in for the map library (renderer and routing engine, not served by any registry): thrown for a refused developer key; this stand-in has no key service and never throws it. */
public class SKDeveloperKeyException extends RuntimeException {
}
