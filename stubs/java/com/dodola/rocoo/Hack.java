// Replacement of RocooFix's marker class com.dodola.rocoo.Hack: an empty class that the SDK's constructors name so they are not pre-verified.
package com.dodola.rocoo;

public class Hack {
}
