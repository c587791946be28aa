/*
 * Packs every entry of the export's output directory into an AES-256 encrypted zip protected by
 * the action's password, then removes the directory. The zip is written beside the directory,
 * under a name built from its path, a year, the export id and the locale flag.
 */
package com.bratavio.platform.service.export.action;

import com.bratavio.platform.logger.factory.QHLoggerFactory;
import com.bratavio.platform.logger.service.QHLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.springframework.stereotype.Service;

@Service
public class ExportProtectedZip implements ExportActionService {

  private static final QHLogger LOGGER = QHLoggerFactory.getLogger(ExportProtectedZip.class);

  @Override
  public void executeAction(ExportAction action) throws Exception {
    this.createProtectedZipFile(action);

  }

  private String createProtectedZipFile(ExportAction action)
      throws ZipException, IOException {
    ZipParameters zipParameters = new ZipParameters();
    zipParameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
    zipParameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
    zipParameters.setEncryptFiles(true);
    zipParameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
    zipParameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
    zipParameters.setPassword(action.getPassword());
    Locale locale = new Locale("English");
    if(action.getLocaleFlag() == 1) {
      locale = new Locale("Japanese");
    }
    // The year falls back to that of the previous month, so a run in January names the zip after
    // the prior year.
    LocalDate d = LocalDate.now().minusMonths(1);
    String year = "";
    if (null != action.getYearForCustomMonthlyReport()) {
      year = action.getYearForCustomMonthlyReport();
    }else{
      year += d.getYear();
    }
    String outputFileDirectoryPath = action.getOutputFileDirectoryPath() + "_" + year;
    // With directory /out/r, export id e1 and flag 1, the file is /out/r_<year>_e1_1.zip.
    String destinationZipFile = outputFileDirectoryPath + "_" + action.getExportId() + "_" +  action.getLocaleFlag() + ".zip";
    ZipFile zipFile = new ZipFile(destinationZipFile);
    ArrayList<File> files;
    // Files.list returns only direct entries, and try-with-resources closes the stream before
    // zipping.
    try (Stream<Path> paths = Files.list(Paths.get(action.getOutputFileDirectoryPath()))) {
      files = (ArrayList<File>) paths
          .map(Path::toFile)
          .collect(Collectors.toList());
    }
    zipFile.addFiles(files, zipParameters);
    LOGGER.info("Password protected Zip filehave been created at " + destinationZipFile);
    // Runs only after addFiles returns, so a failing zip leaves the source files in place.
    this.deleteDirectory(new File(action.getOutputFileDirectoryPath()));
    return destinationZipFile;
  }

  /**
   * Removes the direct children and then the directory itself; when listFiles gives null for a
   * missing or unreadable directory, nothing is removed. Exceptions from delete are logged, not
   * rethrown.
   */
  void deleteDirectory(File directoryToBeDeleted) {
    File[] allContents = directoryToBeDeleted.listFiles();
    if (allContents != null) {
      for (File file : allContents) {
        try {
          file.delete();
        }catch (Exception ex) {
          LOGGER.error("Error while deleting file : " + file.getName());
        }
      }
      try {
        directoryToBeDeleted.delete();
      }catch (Exception e) {
        LOGGER.error("Error while deleting file : " + directoryToBeDeleted.getName());
      }
    }
  }
}
