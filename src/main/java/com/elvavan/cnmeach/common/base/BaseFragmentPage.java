package com.elvavan.cnmeach.common.base;

import android.support.v4.app.Fragment;

/**
 * Base of the pages a screen swaps in and out of one container (the live show's tabs).
 */
public class BaseFragmentPage extends Fragment {
}
