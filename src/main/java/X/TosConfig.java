package X;

import java.util.List;

/**
 * The terms of service the backend serves: version, header, sections, footer and the re-acceptance texts.
 */
public class TosConfig {
    public final String version;
    public final BloksStyleSet headerTitle;
    public final BloksStyleSet headerDescription;
    public final BloksStyleSet footer;
    public final BloksStyleSet retosTitle;
    public final BloksStyleSet retosDescription;
    public final TosSection[] sections;

    public TosConfig(ProtocolNode tos) {
        this.version = tos.getAttributeValue("version");
        this.headerTitle = BloksStyleSet.fromNode(tos.getChild("header_title"));
        this.headerDescription = BloksStyleSet.fromNode(tos.getChild("header_description"));
        this.footer = BloksStyleSet.fromNode(tos.getChild("footer"));
        this.retosTitle = BloksStyleSet.fromNode(tos.getChild("retos_title"));
        this.retosDescription = BloksStyleSet.fromNode(tos.getChild("retos_description"));
        List<ProtocolNode> sectionNodes = tos.getChildren("section");
        this.sections = new TosSection[sectionNodes.size()];
        for (int i = 0; i < this.sections.length; i++) {
            ProtocolNode section = sectionNodes.get(i);
            this.sections[i] = new TosSection(BloksStyleSet.fromNode(section.getChild("title")), BloksStyleSet.fromNode(section.getChild("description")));
        }
    }
}
