// Stands in for CBViewHolderCreator of ConvenientBanner (com.bigkoo, not served here): makes a Holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {
    Holder createHolder();
}
