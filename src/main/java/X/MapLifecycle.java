/*
 * Lifecycle hooks a map view implements to follow its host's destroy, pause and resume.
 */
package X;

public interface MapLifecycle {
    void destroy();

    void pause();

    void resume();
}
