/*
 * Empty final class in the app package; it declares no members.
 */
package com.ixvito.joyschool.parent;

public final class ParentConstants {
}
