package com.google.android.material.timepicker;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listens to gesture events on the time picker and handles them. Currently only double tap.
 */
public final class m_2 extends GestureDetector.SimpleOnGestureListener{
  
  public final TimePickerView timePicker;
  
  public m_2(TimePickerView timePicker){this.timePicker=timePicker;}
@Override
  public boolean onDoubleTap(MotionEvent e){
    TimePickerView.b_2 onDoubleTapCallback=this.timePicker.y;
    if(onDoubleTapCallback!=null){
      onDoubleTapCallback.onDoubleTap();
      // Consumes the double tap only when a callback is set.
      return true;
      }
    return false;
    }
  }
