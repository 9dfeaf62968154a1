/*
 * Holds a requested step-up: its options, the index of the chosen option, and the ids that tie it
 * to the action that needs it. of converts an X.StepUp by turning each of its challenges into an
 * option. As a Parcelable, writeToParcel and CREATOR must write and read the fields in the same
 * order.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A step-up the server asks for: the ways it can be passed (options), the one chosen, and what ties it to the
 * action that needs it.
 */
public class StepUp implements Parcelable {
    public final List<StepUpOption> options = new ArrayList<>();
    public int currentIndex;
    public String entryFlow;
    public String metadata;
    public String actionId;

    public StepUp(String entryFlow, String metadata, String actionId) {
        this.entryFlow = entryFlow;
        this.metadata = metadata;
        this.actionId = actionId;
    }

    /**
     * A limitation's step-up (X.StepUp): its challenges, with their alternatives, are the options.
     */
    public static StepUp of(X.StepUp limitationStepUp) {
        // The limitation's id becomes actionId, which StepUpLogger reports when the step-up
        // passes.
        StepUp stepUp = new StepUp(limitationStepUp.entryFlow, limitationStepUp.metadata, limitationStepUp.id);
        for (X.StepUpChallenge challenge : limitationStepUp.challenges) {
            stepUp.options.add(new StepUpOption(challenge.type, challenge.alternativeType));
        }
        return stepUp;
    }

    public StepUpOption getCurrentOption() {
        // currentIndex must lie within options; with no options this throws
        // IndexOutOfBoundsException.
        return this.options.get(this.currentIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.entryFlow);
        out.writeString(this.metadata);
        out.writeString(this.actionId);
        out.writeInt(this.currentIndex);
        // The option count is written before the pairs so that reading knows how many pairs to
        // take.
        out.writeInt(this.options.size());
        for (StepUpOption option : this.options) {
            out.writeString(option.type);
            out.writeString(option.alternativeType);
        }
    }

    public static final Creator<StepUp> CREATOR = new Creator<StepUp>() {
        @Override
        public StepUp createFromParcel(Parcel in) {
            StepUp stepUp = new StepUp(in.readString(), in.readString(), in.readString());
            stepUp.currentIndex = in.readInt();
            // The count read first drives the loop. Each option is read as type, then alternative
            // type, matching the write order.
            for (int i = in.readInt(); i > 0; i--) {
                stepUp.options.add(new StepUpOption(in.readString(), in.readString()));
            }
            return stepUp;
        }

        @Override
        public StepUp[] newArray(int size) {
            return new StepUp[size];
        }
    };
}
