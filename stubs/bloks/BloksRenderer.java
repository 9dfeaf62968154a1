package bloks;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Bloks renderer of server-driven screens: shows the screen name and its params, and fires the
 * actions a screen fires at its host, recording the answers the host gives.
 */
public class BloksRenderer {
    public static final String[] ANSWERS = {"on_success", "on_failure", "on_failure_handled_natively", "on_invalid_form",
            "on_retos_required", "on_step_up", ""};

    public interface Host {
        void onBloksAction(String action, Map params, Map<String, Answer> answers);

        String onBloksCommand(String value, Map params);
    }

    public interface Answer {
        void run(Map params);
    }

    public static final class Result {
        public final String action;
        public final String answer;
        public final Map params;

        Result(String action, String answer, Map params) {
            this.action = action;
            this.answer = answer;
            this.params = params;
        }
    }

    public final Host host;
    public final LinearLayout view;
    public final List<Result> results = new ArrayList<>();
    public String screenName;
    public Map screenParams;
    private final TextView title;
    private final TextView body;

    public BloksRenderer(Context context, Host host) {
        this.host = host;
        this.view = new LinearLayout(context);
        this.view.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        this.view.setPadding(pad, pad, pad, pad);
        this.title = new TextView(context);
        this.title.setTextSize(20);
        this.body = new TextView(context);
        this.view.addView(this.title);
        this.view.addView(this.body);
    }

    /**
     * Only the screen's name is shown as the title and its params as plain text (one key=value
     * line each, sorted by key), where a real renderer builds the screen's layout; a null map is
     * stored as an empty one.
     */
    public void load(String screenName, Map params) {
        this.screenName = screenName;
        this.screenParams = params == null ? new HashMap() : params;
        this.title.setText(screenName);
        StringBuilder text = new StringBuilder();
        for (Object entry : new TreeMap(this.screenParams).entrySet()) {
            text.append(entry).append('\n');
        }
        this.body.setText(text);
    }

    /** Fires an async action of the screen; the host answers through one of the answer names. */
    public void fire(String action, Map params) {
        Map<String, Answer> answers = new HashMap<>();
        for (String name : ANSWERS) {
            answers.put(name, answerParams -> {
                this.results.add(new Result(action, name, answerParams));
                this.body.setText(action + ": " + name + (answerParams == null ? "" : " " + answerParams));
            });
        }
        this.host.onBloksAction(action, params == null ? new HashMap() : params, answers);
    }

    /** Runs a sync command of the screen and gives back its value. */
    public String command(String value, Map params) {
        return this.host.onBloksCommand(value, params == null ? new HashMap() : params);
    }

    public Result last() {
        return this.results.isEmpty() ? null : this.results.get(this.results.size() - 1);
    }
}
