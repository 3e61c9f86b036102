/*
 * Groups the parameter click callback and both sale-type callbacks into one listener type.
 */
package uz.avtoelon.post.params.adapter

interface PostParameterListener : PostParameterClickListener,
    SaleTypePostParameterListener, SaleTypePostParameterClickListener
