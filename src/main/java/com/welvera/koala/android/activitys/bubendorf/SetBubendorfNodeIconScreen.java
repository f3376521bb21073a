/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.welvera.koala.android.activitys.bubendorf;

public class SetBubendorfNodeIconScreen {
}
