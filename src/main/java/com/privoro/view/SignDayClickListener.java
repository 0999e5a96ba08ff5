/*
 * Turns a click on a calendar day cell into a row and column by finding the cell's index within
 * its row and the row's index within its container, then passes them with
 * calendar.dateGrid[row][column] to the calendar's click listener if one is set.
 */
package com.privoro.view;

import android.view.View;
import android.view.ViewGroup;

class SignDayClickListener implements View.OnClickListener {
  final SignCalendar calendar;

  SignDayClickListener(SignCalendar calendar){
    this.calendar = calendar;
  }

  @Override public void onClick(View view) {
    // Stays 0 if the view is not found among its parent's children.
    int column = 0;
    ViewGroup vgRow = (ViewGroup) view.getParent();
    for( int i=0; i<vgRow.getChildCount(); i++ ){
      if( view.equals(vgRow.getChildAt(i))){
        column = i;
        break;
      }
    }

    int row = 0;
    ViewGroup vgContainer = (ViewGroup) vgRow.getParent();
    for( int i=0; i<vgContainer.getChildCount(); i++ ){
      if( vgRow.equals(vgContainer.getChildAt(i))){
        row = i;
        break;
      }
    }

    if( calendar.onCalendarClickListener != null ){
      calendar.onCalendarClickListener.onCellClicked(row, column, calendar.dateGrid[row][column]);
    }
  }
}
