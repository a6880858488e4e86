package co.norrorel.shipperclient.fragments;

/**
 * A page of the older main page (the order form or the payment page), shown one at a time in its
 * content frame.
 */
public class PageFragment extends BaseFragment {
}
