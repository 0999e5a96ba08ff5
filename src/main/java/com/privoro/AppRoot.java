/*
 * Declares an empty final class that has no members and no behavior.
 */
package com.privoro;

public final class AppRoot
{}
