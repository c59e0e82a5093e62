/*
 * String constants shared by the app: a back-stack state name for settings, and tags that identify
 * the settings and map fragments.
 */
package com.valnonix.zentatec.params;

public interface ISkbParams {
    /************************** STATES **************************/
    public static final String BACK_STATE_SETTINGS = "backstate.skb.settings";
    /************************** FRAGMENTS **************************/
    public static final String TAG_FRAGM_SETTINGS = "fragm.skb.settings";
    public static final String TAG_FRAGM_MAP      = "fragm.skb.map";

}
