package com.app.pokktsdk;

/** Stand-in for the Pokkt SDK (an ad service, not rebuilt): the app's settings for it. */
public class PokktConfig {
}
