package com.pb.spectrum.api.security;

import java.io.Serializable;

/**
 * A user that a product adds with {@link ProductSecurityManager#addUser(ProductSecurityUser)}.
 */
public class ProductSecurityUser implements Serializable {
}
