// Stand-in for android.viewbinding.ViewBinding (not served), the one interface that the served
// data binding runtime's ViewDataBinding implements. Written for this project.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
