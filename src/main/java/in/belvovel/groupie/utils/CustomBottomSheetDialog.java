/*
 * Wraps a BottomSheetDialog that shows a layout resource, with one flag setting both back-key and
 * outside-touch cancelling, and exposes show and a dismiss that callers can invoke without
 * checking state.
 */
package in.belvovel.groupie.utils;

import android.support.design.widget.BottomSheetDialog;
import android.view.WindowManager;

import in.belvovel.groupie.MainActivity;

public class CustomBottomSheetDialog {

    public BottomSheetDialog bottom_sheet_dialog;

    public CustomBottomSheetDialog(MainActivity mainActivity, Integer layout, Boolean cancelable){
        bottom_sheet_dialog = new BottomSheetDialog(mainActivity);
        bottom_sheet_dialog.setCanceledOnTouchOutside(cancelable);
        bottom_sheet_dialog.setCancelable(cancelable);

        try{
            // Any exception while adding the translucent status-bar flag is ignored, so
            // construction still reaches setContentView.
            bottom_sheet_dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        catch (Exception e){

        }
        bottom_sheet_dialog.setContentView(layout);
    }

    public void show(){
        bottom_sheet_dialog.show();
    }

    public void dismiss(){
        // Dismiss runs only while the dialog is showing, and any exception it throws is swallowed.
        if(bottom_sheet_dialog.isShowing()){
            try {
                bottom_sheet_dialog.dismiss();
            }
            catch (Exception e){

            }
        }
    }
}
