package vn.adflex.ads;

/** Stand-in for Adflex (an ad service, not rebuilt): an ad. */
public interface Ads {
}
