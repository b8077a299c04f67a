package vn.adflex.ads;

/** Stand-in for Adflex (an ad service, not rebuilt): what a load asks for. */
public class AdsRequest {
}
