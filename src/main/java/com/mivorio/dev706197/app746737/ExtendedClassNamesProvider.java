/*
 * Sub-interface of ClassNamesProvider that adds no methods; implementers supply only
 * getClassNamesArray.
 */
package com.mivorio.dev706197.app746737;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {

}
