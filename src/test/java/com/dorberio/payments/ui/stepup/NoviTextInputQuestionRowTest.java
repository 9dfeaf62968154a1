/*
 * A single Robolectric test builds a NoviTextInputQuestionRow in code inside a plain
 * AppCompatActivity. It checks how the row's text field is nested and checks that the row's
 * NoviTextInputSpinner reports a selection of the position that is already selected.
 */
package com.dorberio.payments.ui.stepup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NoviTextInputQuestionRowTest {
    @Test
    public void theRowHoldsBothQuestionsAndItsDropdownReportsAPickedAgainItem() {
        androidx.appcompat.app.AppCompatActivity activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        NoviTextInputQuestionRow row = new NoviTextInputQuestionRow(activity, null);
        activity.setContentView(row);
        // The answer field's grandparent must be the row's input layout, so the field sits one
        // wrapper below that layout.
        assertSame(row.textQuestionInputLayout, row.textQuestionAnswer.getParent().getParent());

        ArrayList<Integer> picked = new ArrayList<>();
        NoviTextInputSpinner spinner = row.dropdownQuestionSpinner;
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, new String[]{"Yes", "No"}));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                picked.add(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelection(0);
        spinner.setSelection(0);
        // Two calls with the same position must give two callbacks; "[0, 0]" means the repeated
        // pick was reported too.
        assertEquals("[0, 0]", picked.toString());
    }
}
