/*
 * Declares an empty final class that holds no constants.
 */
package co.norrorel.shipperclient;

public final class AppConstants
{
}
