/*
 * Supplies one shared menu-item click handler that forwards each click to
 * HomeUI._lambda$addSwitchAccount$0 and returns that method's result as the handled flag. The
 * static initializer and the click method both run string-keyed loops, in which the hash of the
 * current string picks the next case.
 */
package com.dorberio.yo;

import android.view.MenuItem;

public final class AddAccounts implements MenuItem.OnMenuItemClickListener {
    /**
     * Holds the object built by the constructor case of the static block; the private constructor
     * stops code outside the class from making more.
     */
    public static final AddAccounts INSTANCE;

    // Flattened control flow: the hash of the state string picks the next step.
    static {
        AddAccounts instance = null;
        String state = "\u06d6\u06e1\u06ec\u06e0\u06e0\u06e5\u06d8\u06dc\u06d8\u06eb\u06e2\u06e1\u06d8\u06e1\u06db\u06e8";
        while (true) {
            switch (state.hashCode() ^ 0x138 ^ 0x6780edd1) {
                case -71666311:
                    instance = new AddAccounts();
                    state = "\u06e5\u06dc\u06e6\u06e8\u06eb\u06e2\u06d6\u06df\u06e8\u06d8\u06e1\u06e8\u06e1\u06e8\u06e7\u06dc";
                    continue;
                case 1388263845:
                    break;
                default:
                    continue;
            }
            break;
        }
        INSTANCE = instance;
    }

    private AddAccounts() {
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The loop leaves only through the return case. A string whose hash matches no case leaves
        // state unchanged, so default keeps spinning on it.
        String state = "\u06e5\u06d8\u06db\u06dc\u06eb\u06d6\u06d8\u06d8\u06d6\u06e6\u06d8\u06e0\u06e5\u06e1\u06d8\u06da\u06d9\u06db\u06e2\u06e4\u06e6\u06d7\u06ec\u06e6";
        while (true) {
            switch (state.hashCode() ^ 0x3c1 ^ 0x702fa1ca) {
                case -1900842481:
                    state = "\u06e5\u06dc\u06e7\u06d8\u06e7\u06d6\u06dc\u06d8\u06df\u06d9\u06e4\u06e2\u06e2\u06db\u06dc\u06dc\u06e5\u06e6\u06d9\u06e1\u06d8\u06e8\u06e8\u06d6\u06d8";
                    continue;
                case 1062518438:
                    state = "\u06d6\u06da\u06e0\u06e6\u06e1\u06d8\u06d9\u06ec\u06eb\u06e6\u06dc\u06e8\u06d8\u06db\u06d8\u06ec\u06e8\u06e2";
                    continue;
                case 1435249863:
                    return HomeUI._lambda$addSwitchAccount$0(item);
                default:
                    continue;
            }
        }
    }
}
