package datamodel.Reflect;

/**
 * Superclass of models read with a presence byte (0 = null) before their fields. Declares no
 * fields.
 */
public class CustomClassModel {
}
