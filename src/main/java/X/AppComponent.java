/*
 * Application-level component that holds a reference to the graph.
 */
package X;

public class AppComponent {
    public final AppGraph appGraph;

    public AppComponent(AppGraph appGraph) {
        this.appGraph = appGraph;
    }
}
