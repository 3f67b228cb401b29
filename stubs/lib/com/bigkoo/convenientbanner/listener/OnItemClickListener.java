package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner (not served by any registry): a click on a page.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
