/*
 * Names of analytics events for the onboarding slides, one per button: continue on slides 0 and 1,
 * and yes or no on slides 2 and 3.
 */
package de.mellavo.theme_store.analytics

/** Analytics events of the store's onboarding slides. */
const val ONBOARDING_SHOWN = "onboarding_shown"
const val ONBOARDING_SLIDE_0_CONTINUE = "onboarding_slide_0_continue"
const val ONBOARDING_SLIDE_1_CONTINUE = "onboarding_slide_1_continue"
const val ONBOARDING_SLIDE_2_NO = "onboarding_slide_2_no"
const val ONBOARDING_SLIDE_2_YES = "onboarding_slide_2_yes"
const val ONBOARDING_SLIDE_3_NO = "onboarding_slide_3_no"
const val ONBOARDING_SLIDE_3_YES = "onboarding_slide_3_yes"
