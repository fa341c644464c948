package com.ralbelio.gameplus.upgrade;

/** Common base of the upgrade helpers (EventSubmit, CommonUtility). */
public class UtilityBase {
}
