/*
 * An empty class that declares no members of its own.
 */
package com.nornelix.module_base.bean

class Greet
