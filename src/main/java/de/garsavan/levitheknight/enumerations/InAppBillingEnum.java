/*
 * Two billing-provider constants with no fields or methods; callers switch on them.
 */
package de.garsavan.levitheknight.enumerations;

public enum InAppBillingEnum
{
    GOOGLE, AMAZON;
}
