package com.google.android.material.timepicker;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Listens to the AM/PM toggle button, and applies the checked period to the time model behind
 * the {@link TimePickerView.c_2}.
 */
public final class l_2 implements MaterialButtonToggleGroup.OnButtonCheckedListener{
  
  public final TimePickerView timePicker;
  
  public l_2(TimePickerView timePicker){this.timePicker=timePicker;}
@Override
  public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked){
    // The group also reports buttons being unchecked. Only the newly checked button is acted on.
    if(isChecked){
      TimePickerView.c_2 onPeriodChangedListener=this.timePicker.w;
      if(onPeriodChangedListener!=null){
        // Period 1 is PM, 0 is AM.
        int newPeriod=checkedId==R.id.material_clock_period_pm_button ? 1 : 0;
        // Assumes the listener is a g_2, or the cast throws.
        TimeModel model=((g_2) onPeriodChangedListener).b;
        // Re-checking the same period must not shift the hour twice.
        if(newPeriod!=model.g){
          model.g=newPeriod;
          int hour=model.d;
          // Move the hour into the half of the day that matches the new period.
          if(hour<12 && newPeriod==1){
            // For example, 3 becomes 15 on PM, and 15 becomes 3 on AM.
            model.d=hour+12;
          }
          else if(hour>=12 && newPeriod==0){
            model.d=hour-12;
          }
        }
          }
        }
        else{
    int unused = TimePickerView.z;
        }
      }
    
}
