package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner (not served by any registry): makes a Holder for each page.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
