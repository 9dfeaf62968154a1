package id.nusantara.value;

/** The home pager's pages, in order; with separate groups off there is no GROUP page. */
public enum TAB {
    /**
     * Page indices follow this declaration order.
     */
    CHATS, GROUP, STATUS, CALLS
}
