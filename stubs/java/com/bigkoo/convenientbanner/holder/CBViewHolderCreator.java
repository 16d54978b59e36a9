/*
 * Stand-in for the ConvenientBanner library (com.bigkoo.convenientbanner.holder): makes a new page
 * holder each time the banner needs one.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
