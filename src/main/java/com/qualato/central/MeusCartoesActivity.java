package com.qualato.central;

/**
 * Stand-in for the card list, which is not part of this code: the card detail screen returns to
 * it on back and up.
 */
public class MeusCartoesActivity extends BaseActivity {
}
