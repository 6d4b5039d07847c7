/*
 * Fills a three-view board row from a SimpleOpera, loading its avatar URL into slot 1 and its
 * title into slot 2; count 3 includes the root in slot 0.
 */
package com.telnovan.huangmei.databinding;

import androidx.databinding.DataBindingComponent;
import android.view.View;

import com.telnovan.huangmei.mvvm.board.SimpleOpera;

/**
 * One opera of the home board (list_board_operas): its avatar and title.
 */
public class ListBoardOperasBinding extends RowBinding {
    public ListBoardOperasBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
    }

    @Override
    protected void bind() {
        SimpleOpera opera = (SimpleOpera) mItem;
        setImage(1, opera.avatar);
        setText(2, opera.title);
    }
}
