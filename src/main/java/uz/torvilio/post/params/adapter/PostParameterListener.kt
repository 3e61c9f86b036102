/*
 * Combines the value-click callback with both sale type listener interfaces into one type.
 */
package uz.torvilio.post.params.adapter

interface PostParameterListener :
    PostParameterClickListener,
    SaleTypePostParameterListener,
    SaleTypePostParameterClickListener
