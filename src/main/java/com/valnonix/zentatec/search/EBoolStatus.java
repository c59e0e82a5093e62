package com.valnonix.zentatec.search;

/**
 * This is used to track if various actions we do have failed or succeeded
 */
public enum EBoolStatus {
    ERROR((short) 0),	/* if there has been an error */
    OK((short) 1),		/* yep, no problems */
    ;

    /**
     * Fixed per constant: ERROR carries 0 and OK carries 1.
     */
    public short code;

    private EBoolStatus(short code) {
        this.code = code;
    }
}
