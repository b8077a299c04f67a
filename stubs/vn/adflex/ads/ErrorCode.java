package vn.adflex.ads;

/** Stand-in for Adflex (an ad service, not rebuilt): why a load failed. */
public class ErrorCode {
}
