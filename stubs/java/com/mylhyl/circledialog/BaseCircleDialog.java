package com.mylhyl.circledialog;

/**
 * Stand-in for the circledialog library's BaseCircleDialog (the library is not served by any
 * registry): the type of dialog its builders show.
 */
public abstract class BaseCircleDialog extends AbsBaseCircleDialog {
}
