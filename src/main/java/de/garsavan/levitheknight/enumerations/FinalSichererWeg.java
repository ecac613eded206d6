/*
 * Two-valued enum with constants ROT and GELB and no other members.
 */
package de.garsavan.levitheknight.enumerations;

public enum FinalSichererWeg
{
    ROT, GELB
}
