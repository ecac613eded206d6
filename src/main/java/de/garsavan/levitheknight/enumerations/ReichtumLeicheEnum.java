/*
 * Enum of three outcomes with a uniform random picker.
 */
package de.garsavan.levitheknight.enumerations;

public enum ReichtumLeicheEnum
{
    GOLD, MEDIKIT, NOTHING;

    public static ReichtumLeicheEnum getRandom()
    {
        ReichtumLeicheEnum[] values = ReichtumLeicheEnum.values();
        // Math.random() is in [0,1), so times 3 truncates to index 0, 1 or 2, each equally likely.
        return values[(int) (Math.random() * ReichtumLeicheEnum.values().length)];
    }
}
