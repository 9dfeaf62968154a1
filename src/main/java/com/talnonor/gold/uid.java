package com.talnonor.gold;

/** A key from the Gold layer's hidden table. */
public class uid {
    private final int index;

    public uid(Object owner, int index) {
        this.index = index;
    }

    /**
     * Gives the index as text, so 7 gives "7". The owner passed to the constructor is not kept.
     */
    public String b() {
        return Gold.y555(index);
    }
}
