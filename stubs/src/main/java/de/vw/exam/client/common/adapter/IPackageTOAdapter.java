// Stand-in for the host client's IPackageTOAdapter: turns an object into the package it stands for.
package de.vw.exam.client.common.adapter;

import de.vw.exam.shared.ws1.base.PackageTO;

/** Adapts an object to its package; null when it has none. */
public interface IPackageTOAdapter {
  PackageTO adaptToPackageTO(Object element);
}
