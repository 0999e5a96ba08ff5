package com.privoro.view;

/**
 * 监听控件的点击事件.
 */
public interface CellClickListener {

  /**
   * 监听控件的点击事件.
   * @param row 被点击控件的行位置
   * @param column 被点击控件的列位置
   * @param date 被点击控件的文本内容
   */
  void onCellClicked( int row, int column, String date );

}
