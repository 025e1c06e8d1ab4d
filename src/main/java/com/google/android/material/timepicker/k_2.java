/*
 * Drives the keyboard-entry form of the time picker: hour and minute chip-and-text-field combos,
 * plus an AM/PM toggle when the model's c field is 0. Typing flows through the watchers d and c
 * into the model. c(TimeModel) pushes model values back into the fields with both watchers
 * detached, so the write does not loop back. a(int) stores which field is selected in b.f and
 * mirrors it in the chips' checked state. show and hide switch the root view's visibility, and
 * hide first dismisses the keyboard.
 */
package com.google.android.material.timepicker;

import android.content.res.Resources;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.internal.ViewUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * A time picker that allows users to modify the current time, with the addition of a {@link
 * ChipTextInputComboView}.
 */
public final class k_2 implements TimePickerView.d, h_2{
  public final LinearLayout a;
  public final TimeModel b;
  public final ChipTextInputComboView f;
  public final ChipTextInputComboView e;
  public final EditText g;
  public final EditText h;
  
  /**
   * Assigned only for the 12-hour format and null otherwise, which d() checks before using it.
   */
  public MaterialButtonToggleGroup i;
  
  public k_2(LinearLayout root, TimeModel model){
    this.a=root;
    this.b=model;

    Resources res=root.getResources();

    e=root.findViewById(R.id.material_minute_text_input);
    f=root.findViewById(R.id.material_hour_text_input);

    TextView minuteLabel=e.findViewById(R.id.material_label);
    TextView hourLabel=f.findViewById(R.id.material_label);

    minuteLabel.setText(res.getString(R.string.material_timepicker_minute));
    hourLabel.setText(res.getString(R.string.material_timepicker_hour));

    // Selection 12 is the minute, 10 the hour.
    e.setTag(R.id.selection_type, 12);
    f.setTag(R.id.selection_type, 10);

    // The AM/PM toggle is only shown for format 0 (12 hour clock).
    if(model.c==0){

      i=root.findViewById(R.id.material_clock_period_toggle);

      i.addOnButtonCheckedListener(new j_2(this));
      i.setVisibility(View.VISIBLE);
      // Syncs the toggle to the model's current period as soon as it is shown.
      d();
        }
    View.OnClickListener onClickListener=new View.OnClickListener(){
      @Override
      public void onClick(View v){
        // Each chip carries its selection type as a tag, so one listener serves both: a click on
        // the hour chip yields 10, and a(10) checks the hour chip and unchecks the minute chip.
        int selection=(int) v.getTag(R.id.selection_type);
        a(selection);
          }
          };
    f.setOnClickListener(onClickListener);
      e.setOnClickListener(onClickListener);

      // Setup InputFilters to prevent the user from entering a number that is out of range.
      InputFilter[] hourFilters=f.c.getFilters();
      // The array is copied with one extra slot so the model's filter is appended after the
      // field's existing filters instead of replacing them: a field with one filter ends up with
      // two, the model's last.
      InputFilter[] newHourFilters=Arrays.copyOf(hourFilters, hourFilters.length + 1);
newHourFilters[hourFilters.length]=model.b;
    f.c.setFilters(newHourFilters);
      InputFilter[] minuteFilters=e.c.getFilters();
      InputFilter[] newMinuteFilters=Arrays.copyOf(minuteFilters, minuteFilters.length + 1);
newMinuteFilters[minuteFilters.length]=model.a;

    e.c.setFilters(newMinuteFilters);

    // g and h are the hour and minute edit texts that the watchers and c(TimeModel) operate on.
    g=f.b.getEditText();
    h=e.b.getEditText();
    
    // One listener object handles editor actions on the hour field and key events on both fields.
    i_2 keyListener=new i_2(f, e, model);

    k_2$d hourAccessibilityDelegate=new k_2$d(root.getContext(), R.string.material_hour_selection, model);

    ViewCompat.setAccessibilityDelegate(f.a, hourAccessibilityDelegate);
    k_2$e minuteAccessibilityDelegate=new k_2$e(root.getContext(), R.string.material_minute_selection, model);

    ViewCompat.setAccessibilityDelegate(e.a, minuteAccessibilityDelegate);

    // The watchers are attached before the first c(model) call, which detaches and reattaches them
    // around its own writes.
    g.addTextChangedListener(d);
      h.addTextChangedListener(c);

      c(model);
    EditText textHourEditText=f.b.getEditText();
    EditText textMinuteEditText=e.b.getEditText();
    // Hour offers Next and minute offers Done, and both suppress the full-screen extract editor,
    // so the keyboard moves from hour to minute and then finishes.
    int channelEnterMode=EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
textHourEditText.setImeOptions(channelEnterMode);
    channelEnterMode=EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI;
    textMinuteEditText.setImeOptions(channelEnterMode);
    textHourEditText.setOnEditorActionListener(keyListener);
    textHourEditText.setOnKeyListener(keyListener);
    textMinuteEditText.setOnKeyListener(keyListener);
      }

  // Mapping of the text time input field to the time model.
  public final TextWatcherAdapter d=new TextWatcherAdapter(){
    @Override
    public void afterTextChanged(Editable s){
      try{
        if(TextUtils.isEmpty(s)){
          // An empty field sets the hour to 0 through the model's setter. Non-numeric text throws
          // and is ignored, so the previous hour stays.
          b.c(0);
            return;
          }
        int hour=Integer.parseInt(s.toString());
b.c(hour);
        }
        catch(NumberFormatException e){
          // If the input value is not an integer
          // No-op since we only care about integer value entered.
        }
      }
  };
  
  public final TextWatcherAdapter c=new TextWatcherAdapter(){
    @Override
    public void afterTextChanged(Editable s){
      try{
        if(TextUtils.isEmpty(s)){
      // Unlike the hour watcher, the minute is written straight to the model field without a
      // setter.
      b.e=0;
          return;
        }
        int minute=Integer.parseInt(s.toString());
// Reduced modulo 60, so a typed 75 is stored as 15.
b.e=minute % 60;
        }
        catch(NumberFormatException e){
          // If the input value is not an integer
          // No-op since we only care about integer value entered.
        }
      }
  };
  
  @Override
  public void a(int value){
    // A value other than 10 or 12 unchecks both chips. d() then resyncs the period toggle.
    b.f=value;
    boolean isMinuteMode=value==12;
    e.setChecked(isMinuteMode);
    boolean isHourMode=value==10;
    f.setChecked(isHourMode);
d();
    }
  /**
   * Applies the same chip update as a(int), but from the already stored selection, without writing
   * b.f or touching the toggle.
   */
  public void b(){
    boolean isMinuteMode=b.f==12;
    e.setChecked(isMinuteMode);
    boolean isHourMode=b.f==10;
    f.setChecked(isHourMode);
    }
  @Override
  public void invalidate(){
    c(b);
    }
  @Override
  public void show(){
    a.setVisibility(View.VISIBLE);
    // Reapplies the stored selection so the chips and the period toggle match the model when the
    // view appears.
    a(b.f);
    }
  @Override
  public void hide(){
    // The keyboard is hidden only when some child holds focus.
    View focusedChild=a.getFocusedChild();
    if(focusedChild!=null){
    ViewUtils.hideKeyboard(focusedChild);
      }
    a.setVisibility(View.GONE);
    }
  /** Updates the text fields to match the internal time. */
  public void c(TimeModel model){
    // The watchers are removed first, because setting the formatted text would otherwise fire
    // afterTextChanged and write the values back into the model.
    g.removeTextChangedListener(d);
h.removeTextChangedListener(c);
    Locale currentLocale=a.getResources().getConfiguration().locale;
    // %02d pads to two digits in the current locale, so minute 5 becomes "05". The hour comes from
    // model.b() rather than a raw field.
    String m=String.format(currentLocale, "%02d", model.e);
String hour=String.format(currentLocale, "%02d", model.b());
    e.b(m);
f.b(hour);
    g.addTextChangedListener(d);
    h.addTextChangedListener(c);
    d();
    }
  public void d(){
    // Null when the model is not in format 0, so there is no toggle to update.
    if(i==null){
    return;
      }
    // Period 0 is AM.
    int id=b.g==0 ? R.id.material_clock_period_am_button : R.id.material_clock_period_pm_button;
i.check(id);
    }
  
}
