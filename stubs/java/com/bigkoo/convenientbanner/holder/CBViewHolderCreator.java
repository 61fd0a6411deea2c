// Stand-in for ConvenientBanner's (com.bigkoo.convenientbanner) CBViewHolderCreator: makes one
// Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
