/*
 * A button that can open the companion registration screen when clicked. Each constructor calls
 * init, which makes the button its own click listener. onClick then runs a string-keyed loop whose
 * cases can call prepare, compare the view's id with the id Tools.intId gives for "div2", and call
 * startActivity with RegisterAsCompanionActivity. prepare and startActivity are static and take
 * any Context. startActivity builds an explicit Intent and adds the new-task flag depending on
 * whether the context is an Activity.
 */
package com.dorberio.yo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import id.nusantara.utils.Tools;
import com.dorberio.companionmode.registration.RegisterAsCompanionActivity;

public class ConnectDevice extends Button implements View.OnClickListener {
    /**
     * Every constructor ends in init, so a button built in code and one inflated from layout XML
     * through the AttributeSet forms get the same click handling.
     */
    public ConnectDevice(Context context) {
        super(context);
        init();
    }

    public ConnectDevice(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectDevice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Flattened control flow: the hash of the state string picks the next step.
    public void init() {
        // Only the case that calls setOnClickListener does work; the other cases just move the
        // state string, and the method ends at the return case.
        String state = "\u06e6\u06e4\u06d6\u06df\u06e8\u06dc\u06d8\u06e7\u06e8\u06e1\u06e1\u06d7\u06e1\u06d6\u06df\u06dc\u06d8\u06e7\u06e8\u06db";
        while (true) {
            switch (state.hashCode() ^ 6 ^ 0x4f2ac861) {
                case -988162518:
                    state = "\u06da\u06db\u06e6\u06d8\u06d8\u06e0\u06e4\u06eb\u06e6\u06d7\u06df\u06e8\u06df\u06db\u06df\u06d6\u06e7\u06dc\u06e8\u06e4\u06e5\u06e4\u06ec\u06e7";
                    continue;
                case -939119745:
                    return;
                case -235863715:
                    // Registering this means clicks reach onClick below; a View keeps one click
                    // listener, so a later setOnClickListener call elsewhere would replace it.
                    setOnClickListener(this);
                    state = "\u06e5\u06e7\u06e5\u06d8\u06e8\u06e7\u06d8\u06d8\u06df\u06d6\u06d7\u06d7\u06d9\u06e5\u06d8\u06ec\u06e5\u06d8\u06ec\u06e7\u06ec\u06e2\u06dc\u06e7\u06e2\u06e6\u06e7\u06d8\u06eb\u06d8\u06dc\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The outer loop and the nested branch loop share this state string: the inner loop
        // changes only branch until a case assigns state and jumps back with continue outer.
        String state = "\u06e4\u06e0\u06da\u06d8\u06e8\u06db\u06d9\u06dc\u06e6\u06e4\u06df\u06d8\u06df\u06e2\u06ec\u06e1\u06e5\u06da\u06d6\u06e4\u06da";
        outer:
        while (true) {
            switch (state.hashCode() ^ 0x141 ^ 0x1e8c6bf) {
                case -1537944770:
                    return;
                case -1506963732:
                    // Passing the class object lets startActivity build an explicit Intent for the
                    // registration screen.
                    startActivity(getContext(), RegisterAsCompanionActivity.class);
                    state = "\u06e7\u06df\u06dc\u06e1\u06da\u06e0\u06d7\u06ec\u06dc\u06d8\u06e6\u06dc\u06d7\u06d7\u06da\u06e8\u06d6\u06d7\u06db\u06e0\u06e8\u06e5\u06d8\u06d9\u06e6\u06d8";
                    continue;
                case -1157798461: {
                    String branch = "\u06e1\u06e8\u06d6\u06d8\u06e8\u06ec\u06d6\u06d8\u06e4\u06d8\u06d8\u06d8\u06e4\u06e0\u06df\u06eb\u06db\u06ec\u06da\u06e7\u06da\u06dc\u06eb\u06e5\u06d8\u06eb\u06df\u06d7\u06e8\u06e6\u06d8";
                    while (true) {
                        switch (branch.hashCode() ^ 0xe5e27f42) {
                            case -771694825:
                                state = "\u06d9\u06e7\u06e7\u06e6\u06ec\u06eb\u06df\u06ec\u06db\u06ec\u06e4\u06df\u06eb\u06d9\u06dc\u06d8\u06e2\u06e5\u06da\u06d7\u06df\u06e2";
                                continue outer;
                            case -601704888:
                                // The id test picks one of two branch strings, so the path onClick
                                // takes depends on whether this button carries the id that
                                // Tools.intId resolves for "div2".
                                branch = getId() == Tools.intId("div2")
                                        ? "\u06e0\u06e2\u06e6\u06d8\u06e5\u06d9\u06ec\u06df\u06ec\u06db\u06d8\u06e6\u06e6\u06e8\u06df\u06db\u06ec\u06db\u06d9\u06e5\u06e8\u06e5\u06d8\u06d6\u06d6\u06eb\u06e8\u06dc\u06e0"
                                        : "\u06d7\u06e7\u06e7\u06e7\u06e7\u06dc\u06d8\u06db\u06e7\u06d7\u06e1\u06d8\u06df\u06e1\u06e7\u06eb\u06d9\u06e0\u06e7\u06e7\u06eb\u06da\u06d7\u06eb\u06e6\u06e5\u06e7\u06e5\u06d8";
                                continue;
                            case -353132791:
                                branch = "\u06e6\u06d9\u06e8\u06d8\u06da\u06df\u06dc\u06d8\u06e2\u06e1\u06e1\u06ec\u06e0\u06eb\u06e4\u06eb\u06e6\u06e1\u06df\u06db\u06e1\u06df\u06d8\u06d8";
                                continue;
                            case 2127064798:
                                state = "\u06e1\u06dc\u06e5\u06d8\u06da\u06eb\u06e5\u06d8\u06da\u06e4\u06e1\u06d8\u06ec\u06e4\u06e6\u06d8\u06d6\u06df\u06da";
                                continue outer;
                            default:
                                continue;
                        }
                    }
                }
                case -637439734:
                    // prepare is handed the view's context, but its body never reads that
                    // argument, so this step changes nothing beyond the state string.
                    prepare(getContext());
                    // This is the same next state that case 1776236464 sets, so the paths with and
                    // without the prepare call rejoin at one step.
                    state = "\u06d9\u06d8\u06e5\u06dc\u06db\u06db\u06db\u06e5\u06e6\u06d8\u06d8\u06e0\u06db\u06d7\u06d6\u06d8\u06d8";
                    continue;
                case -637373971:
                    state = "\u06eb\u06dc\u06ec\u06e2\u06e1\u06e0\u06eb\u06d6\u06dc\u06d8\u06e6\u06d7\u06db\u06e1\u06ec\u06db\u06dc\u06db\u06db\u06e8\u06df\u06d8\u06d8\u06da\u06e2\u06e5";
                    continue;
                case 327995590:
                    state = "\u06df\u06e0\u06e2\u06e7\u06eb\u06e6\u06d7\u06d8\u06ec\u06e1\u06e1\u06e7\u06e6\u06d6\u06e5\u06dc\u06e5\u06d7\u06d6\u06e5\u06d8";
                    continue;
                case 1776236464:
                    state = "\u06d9\u06d8\u06e5\u06dc\u06db\u06db\u06db\u06e5\u06e6\u06d8\u06d8\u06e0\u06db\u06d7\u06d6\u06d8\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }

    /**
     * Runs a two-case loop that ends at its return case; the context parameter is never read.
     */
    public static void prepare(Context context) {
        String state = "\u06e0\u06d9\u06e6\u06d8\u06e0\u06db\u06e8\u06db\u06e7\u06eb\u06e2\u06db\u06eb\u06db\u06d9\u06d9\u06d6\u06eb\u06e6\u06d8";
        while (true) {
            switch (state.hashCode() ^ 0x231 ^ 0xe52eb771) {
                case 443984429:
                    state = "\u06e6\u06e5\u06da\u06e6\u06d9\u06e1\u06d8\u06d8\u06e5\u06d8\u06e8\u06dc\u06e4\u06dc\u06db";
                    continue;
                case 739180969:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Builds an Intent for cls from context, adds FLAG_ACTIVITY_NEW_TASK when the branch test
     * sends control to that step, and starts the activity. intent begins null and is filled in by
     * the Intent case.
     */
    public static void startActivity(Context context, Class cls) {
        Intent intent = null;
        String state = "\u06e2\u06e7\u06dc\u06d6\u06eb\u06e6\u06e1\u06e1\u06e5\u06d8\u06e7\u06d9\u06d7\u06e8\u06e1\u06e4\u06d9\u06e7\u06e7\u06e8\u06da\u06d8\u06d8\u06ec\u06da\u06d6\u06d9\u06eb\u06d8\u06d8";
        outer:
        while (true) {
            switch (state.hashCode() ^ 0x26b ^ 0xd737a575) {
                case -1763685732:
                    state = "\u06d8\u06e8\u06d9\u06e4\u06e4\u06d9\u06e2\u06e4\u06e6\u06d8\u06db\u06eb\u06e5\u06e8\u06e0\u06d8\u06e1\u06e8\u06d8\u06ec\u06e2\u06e4";
                    continue;
                case -1640227982:
                    state = "\u06db\u06d8\u06d9\u06d8\u06e8\u06d8\u06d8\u06e1\u06da\u06d6\u06d8\u06e5\u06e8\u06dc\u06e8\u06dc\u06e5\u06d9\u06e1\u06e0\u06eb\u06dc\u06d8";
                    continue;
                case -1170023568:
                    // Naming context and cls directly makes this an explicit Intent, so the system
                    // starts that class without matching intent filters.
                    intent = new Intent(context, cls);
                    state = "\u06e7\u06df\u06eb\u06e1\u06e1\u06e6\u06e6\u06d9\u06e8\u06d8\u06dc\u06e4\u06d9\u06d7\u06df\u06d8\u06e0\u06e8\u06d6\u06dc\u06e5\u06d8\u06d8";
                    continue;
                case -699471901:
                    // The only exit; any state string whose hash matches no case cycles through
                    // default without changing.
                    return;
                case -494402596: {
                    String branch = "\u06e6\u06e4\u06d7\u06da\u06ec\u06eb\u06e4\u06e6\u06eb\u06e7\u06d9\u06da\u06df\u06dc\u06e6\u06d8\u06e5\u06e6\u06d8\u06d8\u06e8\u06e6\u06e6\u06e1\u06dc\u06ec";
                    while (true) {
                        switch (branch.hashCode() ^ 0xe25ca177) {
                            case -1476756088:
                                state = "\u06e7\u06ec\u06df\u06db\u06ec\u06d6\u06d8\u06da\u06dc\u06e2\u06d9\u06e5\u06e8\u06dc\u06df\u06d8\u06d8";
                                continue outer;
                            case -831347986:
                                branch = "\u06d9\u06e6\u06ec\u06e4\u06d8\u06e7\u06e1\u06e1\u06db\u06d7\u06d6\u06e5\u06da\u06e2\u06e2\u06db\u06d6\u06d8\u06d7\u06d6\u06e5\u06e0\u06e8\u06eb";
                                continue;
                            case -182452299:
                                state = "\u06e1\u06e1\u06e8\u06eb\u06e2\u06e8\u06d8\u06d8\u06d9\u06e0\u06db\u06e6\u06db\u06e4\u06d8\u06e6\u06e7\u06e6\u06d8\u06eb\u06d6\u06d8";
                                continue outer;
                            case 348800431:
                                // The instanceof test picks the branch string, so the path taken
                                // depends on whether context is an Activity; an Activity can start
                                // another activity in its own task without the new-task flag.
                                branch = !(context instanceof Activity)
                                        ? "\u06d8\u06e2\u06e1\u06d8\u06e6\u06e4\u06d8\u06d7\u06d8\u06d7\u06d7\u06eb\u06e2\u06e7\u06e5\u06e6\u06da\u06eb\u06e1"
                                        : "\u06e5\u06e1\u06d7\u06e1\u06d9\u06e7\u06e6\u06e8\u06d8\u06d8\u06d8\u06d8\u06dc\u06dc\u06e6\u06d8\u06e4\u06e2\u06e6\u06d8\u06e2\u06df\u06d6\u06d9\u06d8\u06eb\u06e2\u06e8\u06e7\u06d8";
                                continue;
                            default:
                                continue;
                        }
                    }
                }
                case 949147256:
                    // When this runs in the state order, intent is already set by the Intent step, so a
                    // null here would mean that step was skipped.
                    context.startActivity(intent);
                    state = "\u06ec\u06e8\u06e1\u06e0\u06d8\u06e2\u06dc\u06d7\u06d6\u06d8\u06e8\u06ec\u06ec\u06e0\u06df\u06da\u06ec\u06e2\u06e4\u06d7\u06da\u06e4\u06e6\u06e0\u06df";
                    continue;
                case 1898030962:
                    // Android requires the new-task flag
                    // when startActivity is called from a Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This sets the same next state as branch case -182452299, so the path through
                    // the flag step and the direct path from the branch test rejoin at one step.
                    state = "\u06e1\u06e1\u06e8\u06eb\u06e2\u06e8\u06d8\u06d8\u06d9\u06e0\u06db\u06e6\u06db\u06e4\u06d8\u06e6\u06e7\u06e6\u06d8\u06eb\u06d6\u06d8";
                    continue;
                default:
                    continue;
            }
        }
    }
}
