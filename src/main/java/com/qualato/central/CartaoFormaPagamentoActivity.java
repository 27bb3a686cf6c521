package com.qualato.central;

/**
 * Stand-in: this screen is not part of this code; only its dialog listener is.
 */
public class CartaoFormaPagamentoActivity extends BaseActivity {
}
