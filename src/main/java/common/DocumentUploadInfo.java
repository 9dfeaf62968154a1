/*
 * Builds the document lists from a challenge node: each child is one list, and each grandchild is
 * an option with a name and a type.
 */
package common;

import java.util.ArrayList;
import java.util.List;

import X.ProtocolNode;

/**
 * The document lists of a document-upload step-up: one document from each.
 */
public class DocumentUploadInfo {
    public final List<DocumentList> documentLists = new ArrayList<>();

    public static DocumentUploadInfo parse(ProtocolNode challenge) {
        DocumentUploadInfo info = new DocumentUploadInfo();
        // A list node with no children still adds an empty list.
        for (ProtocolNode listNode : challenge.children) {
            DocumentList list = new DocumentList();
            for (ProtocolNode option : listNode.children) {
                // The pair holds the name first, then the type.
                list.options.add(new Pair(option.getAttribute("name").value, option.getAttribute("type").value));
            }
            info.documentLists.add(list);
        }
        return info;
    }
}
