/* Stand-in for the missing class BaseFragment of the Mintegral ad SDK (outside code): only the members this project calls. */
package com.mintegral.msdk.base.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
